package app.caltetor.whrf.platform

import app.caltetor.proto.v1.whrf.DeviceKind

/**
 * Fixed for this build, so every call returns the Android kind.
 */
@get:JvmName("deviceKind")
val deviceKind = DeviceKind.DEVICE_KIND_ANDROID

/** Device kind reported by this platform. */
fun getDeviceKind(): DeviceKind = deviceKind
