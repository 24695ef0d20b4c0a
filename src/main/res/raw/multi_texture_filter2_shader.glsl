// Film look: a tone curve (inputImageTexture2, 256 x 1), a colour gradient (3), a vignette mask
// (4), grain (5) and paper (6).
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform sampler2D inputImageTexture3;
uniform sampler2D inputImageTexture4;
uniform sampler2D inputImageTexture5;
uniform sampler2D inputImageTexture6;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 result = vec3(texture2D(inputImageTexture2, vec2(color.r, 0.5)).r,
                       texture2D(inputImageTexture2, vec2(color.g, 0.5)).g,
                       texture2D(inputImageTexture2, vec2(color.b, 0.5)).b);
    result = mix(result, result * texture2D(inputImageTexture3, textureCoordinate).rgb, 0.3);
    result *= texture2D(inputImageTexture4, textureCoordinate).r;
    result += (texture2D(inputImageTexture5, textureCoordinate).r - 0.5) * 0.1;
    result *= texture2D(inputImageTexture6, textureCoordinate).rgb;
    gl_FragColor = vec4(clamp(result, 0.0, 1.0), color.a);
}
