/*
 * Stores one 10-byte track segment in an in-memory database, then uploads it through TrackUploader
 * to a mock HTTP engine that acts as a resumable upload server. The server already holds the first
 * 4 bytes. Each POST body is appended to that buffer and its Upload-Offset header is recorded.
 * Every request is answered with the held size as Upload-Offset: 200 once that size equals the
 * request's Upload-Length, and 202 otherwise.
 */
package app.caltetor.whrf.sync

import android.app.Application
import app.caltetor.whrf.data.PodRepository
import app.caltetor.whrf.data.inMemoryDb
import app.caltetor.whrf.net.SyncClient
import app.caltetor.whrf.pod.TrackCodec
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.engine.mock.toByteArray
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackUploadTest {
    @Test
    fun aStoredSegmentIsUploadedInPartsResumingWhereTheServerStands() = runBlocking {
        val db = inMemoryDb().second
        val image = ByteArray(10) { it.toByte() }
        val header = TrackCodec.Header(1, 1, 7, 1_700_000_000, 0xAB, ByteArray(16), Triple(1, 0, 0), 1)
        PodRepository(db).storeSegment("00000000000000ab", TrackCodec.Segment(header, emptyList(), null), image, TrackCodec.crc32(image), "e-1")

        // The server already holds the first 4 bytes of an earlier, dropped upload.
        val held = ByteArrayOutputStream().apply { write(image, 0, 4) }
        val offsets = mutableListOf<String?>()
        val engine = MockEngine { req ->
            if (req.method == HttpMethod.Post) {
                offsets += req.headers["Upload-Offset"]
                held.write(req.body.toByteArray())
            }
            // Requests of any method other than POST change nothing and only report the held size,
            // so the uploader can learn that the server stands at 4.
            val done = held.size().toString() == req.headers["Upload-Length"]
            respond(ByteArray(0), if (done) HttpStatusCode.OK else HttpStatusCode.Accepted, headersOf("Upload-Offset", held.size().toString()))
        }
        // With 4-byte parts, the 6 missing bytes go as a POST at offset 4 carrying bytes 4 to 7
        // and a POST at offset 8 carrying bytes 8 and 9, after which the held size reaches 10.
        val uploader = TrackUploader(db, SyncClient(HttpClient(engine), "https://sync.example", { "token-1" }) { _, _ -> }, partBytes = 4)

        assertEquals(1, uploader.uploadPending())
        assertEquals(listOf("4", "8"), offsets)
        assertArrayEquals(image, held.toByteArray())
        // A second run uploads nothing, so a finished segment is no longer counted as pending.
        assertEquals(0, uploader.uploadPending())
    }
}
