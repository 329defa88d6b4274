package app.caltetor.whrf.net

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.websocket.WebSockets

/**
 * Shared HTTP client setup: timeouts, logging, WebSockets and default request. The engine
 * itself is created by the platform `createHttpClient()`.
 */
public val DefaultPrintlnLogger: Logger = object : Logger {
    override fun log(message: String) {
        println("[whrf-http] $message")
    }
}

/**
 * Installs the plugins every platform client shares. It must run inside the HttpClient { } builder
 * because plugins cannot be added to a built client.
 */
public fun HttpClientConfig<*>.applyCommonConfig(baseUrl: String, logger: Logger) {
    expectSuccess = false  // non-2xx responses are returned, not thrown
    install(HttpTimeout) {
        requestTimeoutMillis = 60_000       // per-request cap
        connectTimeoutMillis = 10_000
        // Caps inactivity between data packets, separately from the whole-request cap above.
        socketTimeoutMillis = 60_000
    }
    install(Logging) {
        this.logger = logger
        level = LogLevel.INFO
    }
    install(WebSockets)
    defaultRequest {
        url(baseUrl)
    }
}

/** No-op hook on a built client. */
public fun HttpClient.commonConfig(baseUrl: String, logger: Logger) {
    // intentionally empty — common plugin install runs in `HttpClientConfig.applyCommonConfig`
    // above, before the engine is bound.
}
