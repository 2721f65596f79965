#ifdef GL_ES
precision mediump float;
#endif
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform vec3 CI; // inside
uniform vec3 CE; // edge

// Each blob adds a quarter of alpha to the buffer: where blobs overlap the glyph is filled,
// where one blob stands alone is its rim.
void main()
{
    float a = texture2D(u_texture, v_texCoords).a;
    if (a > 0.4)
        gl_FragColor = vec4(CI, 1.0);
    else if (a > 0.15)
        gl_FragColor = vec4(CE, 1.0);
    else
        gl_FragColor = vec4(0.0);
}
