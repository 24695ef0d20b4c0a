// A cool glow from the bottom right corner, screened over the image; iResolution is the output
// size.
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec3 iResolution;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec2 position = (1.0 - textureCoordinate) * vec2(1.0, iResolution.y / iResolution.x);
    float glow = 1.0 - smoothstep(0.0, 0.9, length(position));
    vec3 light = vec3(0.2, 0.5, 1.0) * glow * 0.7;
    gl_FragColor = vec4(1.0 - (1.0 - color.rgb) * (1.0 - light), color.a);
}
