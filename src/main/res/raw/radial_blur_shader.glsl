// Zoom blur towards the centre, outside the focus circle (center, radius).
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 center;
uniform float radius;
uniform vec2 resolution;
// half the number of samples, 2 to 7
uniform float blurFactor;
// 1.0 keeps the image sharp, 2.0 blurs it
uniform float blurFactor1;
// length of the streaks
uniform float blurFactor2;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec2 toCenter = (center - textureCoordinate) * blurFactor2 * 0.01;
    float samples = blurFactor * 2.0;
    vec4 sum = vec4(0.0);
    for (int i = 0; i < 14; i++) {
        if (float(i) < samples) {
            sum += texture2D(inputImageTexture, textureCoordinate + toCenter * float(i) / samples);
        }
    }
    float away = length((textureCoordinate - center) * vec2(1.0, resolution.y / resolution.x));
    float outside = smoothstep(radius * 0.8, radius, away) * (blurFactor1 - 1.0);
    gl_FragColor = mix(color, sum / samples, outside);
}
