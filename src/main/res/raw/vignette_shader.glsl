// Darkens towards the corners; intensity 0.25 darkens them by three quarters. iResolution is the
// output size.
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec3 iResolution;
uniform float intensity;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec2 position = (textureCoordinate - 0.5) * vec2(iResolution.x / iResolution.y, 1.0);
    float shade = smoothstep(0.25, 0.75, length(position)) * intensity * 3.0;
    gl_FragColor = vec4(color.rgb * (1.0 - shade), color.a);
}
