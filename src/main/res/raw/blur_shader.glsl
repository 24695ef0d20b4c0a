// Blurs the image outside the focus circle (center, radius).
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 center;
uniform float radius;
uniform vec2 resolution;
// taps on each side, 2 to 7
uniform float blurFactor;
// 1.0 keeps the image sharp, 2.0 blurs it
uniform float blurFactor1;
// pixels between taps
uniform float blurFactor2;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec2 offset = blurFactor2 / resolution;
    vec4 sum = vec4(0.0);
    float count = 0.0;
    for (int i = -7; i <= 7; i++) {
        for (int j = -7; j <= 7; j++) {
            if (abs(float(i)) <= blurFactor && abs(float(j)) <= blurFactor) {
                sum += texture2D(inputImageTexture, textureCoordinate + vec2(float(i), float(j)) * offset);
                count += 1.0;
            }
        }
    }
    float away = length((textureCoordinate - center) * vec2(1.0, resolution.y / resolution.x));
    float outside = smoothstep(radius * 0.8, radius, away) * (blurFactor1 - 1.0);
    gl_FragColor = mix(color, sum / count, outside);
}
