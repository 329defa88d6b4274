package app.caltetor.whrf.net

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.logging.Logger
import java.util.concurrent.TimeUnit

/** Android HTTP client: OkHttp engine with the common config plus explicit OkHttp
 *  connect / read / write timeouts and OkHttp's retry on connection failure. */
public fun createHttpClient(baseUrl: String, logger: Logger = DefaultPrintlnLogger): HttpClient = HttpClient(OkHttp) {
    applyCommonConfig(baseUrl = baseUrl, logger = logger)
    engine {
        config {
            // OkHttp's own timeouts repeat the common 10 s connect and 60 s socket values, so both
            // layers give up together.
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            // OkHttp's built-in retry on connection failures.
            retryOnConnectionFailure(true)
        }
    }
}
