// Stand-in content server (stubs/server): the media files it serves, made by code at its start —
// sine tones as WAV (music and ads), short MJPEG AVI clips with a tone (video), PNG pictures (photos, covers,
// icons) — each with its md5.
package info.allerel.player.stubs

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.sin

/**
 * MediaFile hashes its bytes into a lowercase hex md5 as soon as it is built, and MediaFiles
 * assembles each WAV and AVI payload by hand through the little-endian Riff writer. tone writes a
 * 44-byte WAV header ahead of the samples. clip reuses that output with those 44 bytes cut off,
 * and for each JPEG frame drawn by frame it appends the frame and then rate / fps * 2 bytes of
 * sound (3200 with the defaults) to the movi list, noting each chunk's offset in idx1, before the
 * headers are wrapped around them.
 */
class MediaFile(val name: String, val mimeType: String, val bytes: ByteArray) {
    val md5: String = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}

object MediaFiles {

    /** A mono 16-bit PCM tone of [frequency] Hz, faded in and out. */
    fun tone(name: String, frequency: Double, seconds: Double, rate: Int = 8000): MediaFile {
        val samples = (seconds * rate).toInt()
        val data = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until samples) {
            val fade = min(1.0, min(i, samples - i) / 400.0)
            data.putShort((sin(2 * PI * frequency * i / rate) * 12000 * fade).toInt().toShort())
        }
        val out = Riff()
        out.fourcc("RIFF"); out.int(36 + samples * 2); out.fourcc("WAVE")
        out.fourcc("fmt "); out.int(16); out.short(1); out.short(1); out.int(rate); out.int(rate * 2)
        out.short(2); out.short(16)
        out.fourcc("data"); out.int(samples * 2); out.bytes(data.array())
        return MediaFile(name, "audio/wav", out.toByteArray())
    }

    /** A solid picture of [color] with a lighter disc in the middle. */
    fun picture(name: String, color: Color, width: Int = 320, height: Int = 240): MediaFile =
        MediaFile(name, "image/png", encode(frame(color, width, height, 0.5), "png"))

    /** A MJPEG AVI clip whose disc moves from left to right, with a tone of [hz] Hz as its sound (PCM). */
    fun clip(name: String, color: Color, seconds: Int = 3, fps: Int = 5, width: Int = 160, height: Int = 120, hz: Double = 440.0, rate: Int = 8000): MediaFile {
        val frames = (0 until seconds * fps).map { encode(frame(color, width, height, it.toDouble() / (seconds * fps)), "jpg") }
        val pcm = tone(name, hz, seconds.toDouble(), rate).bytes.let { it.copyOfRange(44, it.size) }
        val chunk = rate / fps * 2
        val movi = Riff()
        val index = Riff()
        movi.fourcc("movi")
        frames.forEachIndexed { i, jpeg ->
            index.fourcc("00dc"); index.int(0x10); index.int(movi.size()); index.int(jpeg.size)
            movi.fourcc("00dc"); movi.int(jpeg.size); movi.bytes(jpeg)
            if (jpeg.size % 2 == 1) movi.bytes(ByteArray(1))
            index.fourcc("01wb"); index.int(0); index.int(movi.size()); index.int(chunk)
            movi.fourcc("01wb"); movi.int(chunk); movi.bytes(pcm.copyOfRange(i * chunk, (i + 1) * chunk))
        }
        val largest = frames.maxOf { it.size }
        val strl = Riff().apply {
            fourcc("strl")
            fourcc("strh"); int(56); fourcc("vids"); fourcc("MJPG"); int(0); int(0); int(0)
            int(1); int(fps); int(0); int(frames.size); int(largest); int(-1); int(0)
            short(0); short(0); short(width); short(height)
            fourcc("strf"); int(40); int(40); int(width); int(height); short(1); short(24); fourcc("MJPG")
            int(width * height * 3); int(0); int(0); int(0); int(0)
        }
        val sound = Riff().apply {
            fourcc("strl")
            fourcc("strh"); int(56); fourcc("auds"); int(0); int(0); int(0); int(0)
            int(2); int(rate * 2); int(0); int(pcm.size / 2); int(chunk); int(-1); int(2)
            short(0); short(0); short(0); short(0)
            fourcc("strf"); int(18); short(1); short(1); int(rate); int(rate * 2); short(2); short(16); short(0)
        }
        val hdrl = Riff().apply {
            fourcc("hdrl")
            fourcc("avih"); int(56); int(1_000_000 / fps); int((largest + chunk) * fps); int(0); int(0x10)
            int(frames.size); int(0); int(2); int(largest); int(width); int(height); int(0); int(0); int(0); int(0)
            fourcc("LIST"); int(strl.size()); bytes(strl.toByteArray())
            fourcc("LIST"); int(sound.size()); bytes(sound.toByteArray())
        }
        val body = Riff().apply {
            fourcc("AVI ")
            fourcc("LIST"); int(hdrl.size()); bytes(hdrl.toByteArray())
            fourcc("LIST"); int(movi.size()); bytes(movi.toByteArray())
            fourcc("idx1"); int(index.size()); bytes(index.toByteArray())
        }
        val out = Riff()
        out.fourcc("RIFF"); out.int(body.size()); out.bytes(body.toByteArray())
        return MediaFile(name, "video/x-msvideo", out.toByteArray())
    }

    /** Plain bytes standing for a build of the program, named by its platform and build. */
    fun update(name: String, platform: String, build: Int): MediaFile =
        MediaFile(name, "application/octet-stream", "stand-in build $build for $platform\n".repeat(200).toByteArray())

    private fun frame(color: Color, width: Int, height: Int, position: Double): BufferedImage {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = color
        g.fillRect(0, 0, width, height)
        g.color = color.brighter().brighter()
        val d = height / 2
        g.fillOval(((width - d) * position).toInt(), height / 4, d, d)
        g.dispose()
        return image
    }

    private fun encode(image: BufferedImage, format: String): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(image, format, it) }.toByteArray()

    /** Little-endian writer of RIFF chunks. */
    private class Riff : ByteArrayOutputStream() {
        fun fourcc(value: String) = write(value.toByteArray(Charsets.US_ASCII))
        fun int(value: Int) = bytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array())
        fun short(value: Int) = bytes(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value.toShort()).array())
        fun bytes(value: ByteArray) = write(value)
    }
}
