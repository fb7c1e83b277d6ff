/*
 * What the device stand-ins (stubs/blackbox, stubs/dashcam) share: drawing a QR sticker into a PNG
 * with ZXing, and a TCP server on this machine's loopback that serves each connection on a thread of
 * its own until it is closed.
 */
package device

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import javax.imageio.ImageIO
import kotlin.concurrent.thread

object Device {

    /** Draws a QR code of [text] into a PNG file. */
    fun qrPng(file: File, text: String): File {
        val size = 360
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until size) for (y in 0 until size) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        file.parentFile?.mkdirs()
        ImageIO.write(image, "png", file)
        return file
    }

    /** Listens on [port] of the loopback (0: any free one) and hands each connection to [serve]. */
    fun listen(port: Int, name: String, serve: (Socket) -> Unit): ServerSocket {
        val socket = ServerSocket(port, 8, InetAddress.getLoopbackAddress())
        thread(isDaemon = true, name = name) {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (e: Exception) { break }
                thread(isDaemon = true, name = "$name-client") { client.use(serve) }
            }
        }
        return socket
    }
}
