// Sharpens against the four neighbouring pixels; intensity 10 adds half the difference.
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec3 iResolution;
uniform float intensity;

void main()
{
    vec2 texel = 1.0 / iResolution.xy;
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 neighbours = texture2D(inputImageTexture, textureCoordinate + vec2(texel.x, 0.0)).rgb
            + texture2D(inputImageTexture, textureCoordinate - vec2(texel.x, 0.0)).rgb
            + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texel.y)).rgb
            + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texel.y)).rgb;
    vec3 edge = color.rgb * 4.0 - neighbours;
    gl_FragColor = vec4(clamp(color.rgb + edge * intensity * 0.05, 0.0, 1.0), color.a);
}
