// Maps each channel through the curve texture (256 x 1), mixed in by intensity.
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D curve;
uniform float intensity;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 mapped = vec3(texture2D(curve, vec2(color.r, 0.5)).r,
                       texture2D(curve, vec2(color.g, 0.5)).g,
                       texture2D(curve, vec2(color.b, 0.5)).b);
    gl_FragColor = vec4(mix(color.rgb, mapped, intensity), color.a);
}
