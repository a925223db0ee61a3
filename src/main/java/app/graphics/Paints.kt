package app.graphics

import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Shader

/** An anti-aliased fill paint of the given colour. */
fun createPaint(color: Int = Color.BLACK, style: Paint.Style = Paint.Style.FILL): Paint =
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        this.style = style
    }

/** Sets (or, with null, clears) the shader and colour filter left from the previous drawing. */
fun Paint.resetPaint(shader: Shader?, colorFilter: ColorFilter?) {
    this.shader = shader
    this.colorFilter = colorFilter
}
