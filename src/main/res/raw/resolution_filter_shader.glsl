// Pixelates the image in blocks of 16 pixels; iResolution is the output size.
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec3 iResolution;

void main()
{
    vec2 block = 16.0 / iResolution.xy;
    gl_FragColor = texture2D(inputImageTexture, (floor(textureCoordinate / block) + 0.5) * block);
}
