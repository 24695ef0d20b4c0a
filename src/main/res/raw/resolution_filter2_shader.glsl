// Halftone: dark dots on white in cells of 10 pixels, bigger where the image is darker;
// iResolution is the output size.
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec3 iResolution;

void main()
{
    vec2 pixel = textureCoordinate * iResolution.xy;
    vec2 cellCenter = (floor(pixel / 10.0) + 0.5) * 10.0;
    vec4 color = texture2D(inputImageTexture, cellCenter / iResolution.xy);
    float darkness = 1.0 - dot(color.rgb, vec3(0.299, 0.587, 0.114));
    float ink = step(length(pixel - cellCenter), darkness * 7.0);
    gl_FragColor = vec4(vec3(1.0 - ink), color.a);
}
