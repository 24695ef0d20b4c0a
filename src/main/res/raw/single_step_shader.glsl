// Smooths flat areas (skin) and keeps edges. singleStepOffset is the step to the neighbours in
// texture coordinates; params: smoothing amount, edge threshold, brightening, saturation.
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 singleStepOffset;
uniform vec4 params;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 sum = vec3(0.0);
    for (int i = -1; i <= 1; i++) {
        for (int j = -1; j <= 1; j++) {
            sum += texture2D(inputImageTexture, textureCoordinate + vec2(float(i), float(j)) * singleStepOffset).rgb;
        }
    }
    vec3 average = sum / 9.0;
    float flatness = 1.0 - smoothstep(0.0, params.y * 0.2, length(color.rgb - average));
    vec3 result = mix(color.rgb, average, params.x * 2.0 * flatness);
    result += (1.0 - result) * params.z * 0.2;
    float luminance = dot(result, vec3(0.299, 0.587, 0.114));
    result = mix(vec3(luminance), result, 1.0 + params.w * 0.3);
    gl_FragColor = vec4(clamp(result, 0.0, 1.0), color.a);
}
