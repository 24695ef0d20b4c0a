// Screens a light image (inputImageTexture2) over the image, then darkens it by a vignette mask
// (inputImageTexture3).
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform sampler2D inputImageTexture3;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 light = texture2D(inputImageTexture2, textureCoordinate).rgb;
    float mask = texture2D(inputImageTexture3, textureCoordinate).r;
    vec3 screen = 1.0 - (1.0 - color.rgb) * (1.0 - light);
    gl_FragColor = vec4(screen * mask, color.a);
}
