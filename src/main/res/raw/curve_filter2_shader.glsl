// Maps the luminance through the curve texture (256 x 1) and scales the colour to match, so hues
// stay; mixed in by intensity.
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D curve;
uniform float intensity;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float luminance = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    float mapped = texture2D(curve, vec2(luminance, 0.5)).r;
    vec3 result = color.rgb * mapped / max(luminance, 0.004);
    gl_FragColor = vec4(mix(color.rgb, clamp(result, 0.0, 1.0), intensity), color.a);
}
