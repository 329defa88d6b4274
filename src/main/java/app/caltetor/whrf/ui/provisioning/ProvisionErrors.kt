/*
 * Turns a server's rejection of a setup code into the message shown on the setup screen. The
 * checks run in a fixed order: a client flagged as outdated first, then HTTP 429 rate limiting,
 * then the server's error code. Any other code falls back to the HTTP status.
 */
package app.caltetor.whrf.ui.provisioning

import app.caltetor.whrf.net.SyncResult
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.setup_error_app_request
import app.caltetor.whrf.resources.setup_error_club_not_approved
import app.caltetor.whrf.resources.setup_error_code_malformed
import app.caltetor.whrf.resources.setup_error_code_spent
import app.caltetor.whrf.resources.setup_error_code_unknown
import app.caltetor.whrf.resources.setup_error_empty_code
import app.caltetor.whrf.resources.setup_error_logbook_inactive
import app.caltetor.whrf.resources.setup_error_outdated
import app.caltetor.whrf.resources.setup_error_rejected
import app.caltetor.whrf.resources.setup_error_server_failed
import app.caltetor.whrf.resources.setup_error_too_many_attempts
import app.caltetor.whrf.sync.DeviceRevocation
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.uiText

/**
 * Each branch yields exactly one string resource, so every ServerError gets some message, even one
 * with an unrecognised code.
 */
fun provisionErrorText(error: SyncResult.ServerError): UiText =
    uiText(
        when {
            // This check comes first, so an outdated client sees the outdated message even when
            // the status is 429 or the code matches one below.
            DeviceRevocation.isOutdated(error) -> Res.string.setup_error_outdated
            // Status 429 is checked before the code, so a 429 carrying "unknown_setup_token" still
            // shows too-many-attempts. An unmatched code with status 503 shows server-failed, and
            // one with 400 shows rejected.
            error.httpStatus == 429 -> Res.string.setup_error_too_many_attempts
            else -> when (error.code) {
                "missing_setup_token" -> Res.string.setup_error_empty_code
                "malformed_setup_code" -> Res.string.setup_error_code_malformed
                "unknown_setup_token" -> Res.string.setup_error_code_unknown
                "consumed_setup_token", "expired_setup_token" -> Res.string.setup_error_code_spent
                "organization_not_approved" -> Res.string.setup_error_club_not_approved
                "module_inactive" -> Res.string.setup_error_logbook_inactive
                "malformed_request", "unspecified_kind" -> Res.string.setup_error_app_request
                else -> when (error.httpStatus) {
                    in 500..599 -> Res.string.setup_error_server_failed
                    else -> Res.string.setup_error_rejected
                }
            }
        }
    )
