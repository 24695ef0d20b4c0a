// Scan lines: every other pair of pixel rows is darkened; iResolution is the output size.
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec3 iResolution;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float row = floor(textureCoordinate.y * iResolution.y / 2.0);
    gl_FragColor = vec4(color.rgb * (mod(row, 2.0) < 1.0 ? 1.0 : 0.6), color.a);
}
