// Mosaic outside the focus circle (center, radius): square cells of grides times the width.
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 center;
uniform float radius;
uniform vec2 resolution;
uniform float grides;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec2 cell = vec2(grides, grides * resolution.x / resolution.y);
    vec4 mosaic = texture2D(inputImageTexture, (floor(textureCoordinate / cell) + 0.5) * cell);
    float away = length((textureCoordinate - center) * vec2(1.0, resolution.y / resolution.x));
    gl_FragColor = mix(color, mosaic, smoothstep(radius * 0.8, radius, away));
}
