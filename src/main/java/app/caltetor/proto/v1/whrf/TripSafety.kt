/*
 * An immutable proto3 message value holding a timestamp, two on/off flags with integer minute
 * margins and a threshold, a station name, a repeated list of DaylightDay entries and one optional
 * nested GaugeReading. Its companion ADAPTER turns instances into protobuf wire bytes and back.
 * Decoding reads tags into local variables and then builds one instance. Encoding writes only
 * fields that differ from their proto3 default, and encodedSize must apply the same tests so the
 * length it reports matches the bytes written. Tags the decoder does not recognise are kept in
 * unknownFields and written out again unchanged, so they survive a decode and re-encode.
 */
package app.caltetor.proto.v1.whrf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.decodeMessageOrMerge
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import java.time.Instant
import okio.ByteString

/**
 * daylight_days in this parameter list is a plain constructor argument, not a property; the stored
 * property is declared in the class body so the incoming list can be copied first. All other
 * properties are val, so an instance never changes after construction.
 */
class TripSafety(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INSTANT", label = WireField.Label.OMIT_IDENTITY, jsonName = "generatedAt", schemaIndex = 0)
    val generated_at: Instant? = null,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "daylightEnabled", schemaIndex = 1)
    val daylight_enabled: Boolean = false,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "sunriseMarginMinutes", schemaIndex = 2)
    val sunrise_margin_minutes: Int = 0,
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "sunsetMarginMinutes", schemaIndex = 3)
    val sunset_margin_minutes: Int = 0,
    daylight_days: List<DaylightDay> = emptyList(),
    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "waterLevelEnabled", schemaIndex = 5)
    val water_level_enabled: Boolean = false,
    @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "gaugeStationName", schemaIndex = 6)
    val gauge_station_name: String = "",
    @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "waterLevelThresholdCm", schemaIndex = 7)
    val water_level_threshold_cm: Int = 0,
    @field:WireField(tag = 9, adapter = "app.caltetor.proto.v1.whrf.GaugeReading#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "gaugeReading", schemaIndex = 8)
    val gauge_reading: GaugeReading? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<TripSafety, Nothing>(ADAPTER, unknownFields) {
    // The annotation for tag 5 sits here because the property lives in the body. immutableCopyOf
    // stores a read-only copy, so a caller that later mutates the list it passed in cannot change
    // this message, its equality or its cached hash.
    @field:WireField(tag = 5, adapter = "app.caltetor.proto.v1.whrf.DaylightDay#ADAPTER", label = WireField.Label.REPEATED, jsonName = "daylightDays", schemaIndex = 4)
    val daylight_days: List<DaylightDay> = immutableCopyOf("daylight_days", daylight_days)

    // Hidden from Kotlin callers entirely; use copy to derive a changed instance.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Always throws, because no builder exists for this class.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // unknownFields is compared first, so two messages with identical known fields but different
    // unrecognised bytes are not equal. The list comparison is element by element and depends on
    // order.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TripSafety) return false
        if (unknownFields != other.unknownFields) return false
        if (generated_at != other.generated_at) return false
        if (daylight_enabled != other.daylight_enabled) return false
        if (sunrise_margin_minutes != other.sunrise_margin_minutes) return false
        if (sunset_margin_minutes != other.sunset_margin_minutes) return false
        if (daylight_days != other.daylight_days) return false
        if (water_level_enabled != other.water_level_enabled) return false
        if (gauge_station_name != other.gauge_station_name) return false
        if (water_level_threshold_cm != other.water_level_threshold_cm) return false
        if (gauge_reading != other.gauge_reading) return false
        return true
    }

    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. If
    // the combined value happens to be exactly 0, it is recomputed on every call, which gives the
    // same answer each time. Caching is sound only because every field is fixed at construction.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 before adding the next field, so field
            // order matters; a null timestamp or gauge reading adds 0.
            result = result * 37 + (generated_at?.hashCode() ?: 0)
            result = result * 37 + daylight_enabled.hashCode()
            result = result * 37 + sunrise_margin_minutes.hashCode()
            result = result * 37 + sunset_margin_minutes.hashCode()
            result = result * 37 + daylight_days.hashCode()
            result = result * 37 + water_level_enabled.hashCode()
            result = result * 37 + gauge_station_name.hashCode()
            result = result * 37 + water_level_threshold_cm.hashCode()
            result = result * 37 + (gauge_reading?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    // A null timestamp, an empty day list and a null gauge reading are left out. Scalars are
    // always printed, even at their defaults, so an empty message still lists
    // daylight_enabled=false and the other scalar fields.
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (generated_at != null) result += """generated_at=$generated_at"""
        result += """daylight_enabled=$daylight_enabled"""
        result += """sunrise_margin_minutes=$sunrise_margin_minutes"""
        result += """sunset_margin_minutes=$sunset_margin_minutes"""
        if (daylight_days.isNotEmpty()) result += """daylight_days=$daylight_days"""
        result += """water_level_enabled=$water_level_enabled"""
        // Only the station name goes through sanitize before it is embedded in the output.
        result += """gauge_station_name=${sanitize(gauge_station_name)}"""
        result += """water_level_threshold_cm=$water_level_threshold_cm"""
        if (gauge_reading != null) result += """gauge_reading=$gauge_reading"""
        return result.joinToString(prefix = "TripSafety{", separator = ", ", postfix = "}")
    }

    // Every argument defaults to the current value, so copy(sunset_margin_minutes = 15) changes
    // only that field. The result goes through the constructor, so the list is copied again.
    // unknownFields are carried over unless a new value is passed.
    fun copy(
        generated_at: Instant? = this.generated_at,
        daylight_enabled: Boolean = this.daylight_enabled,
        sunrise_margin_minutes: Int = this.sunrise_margin_minutes,
        sunset_margin_minutes: Int = this.sunset_margin_minutes,
        daylight_days: List<DaylightDay> = this.daylight_days,
        water_level_enabled: Boolean = this.water_level_enabled,
        gauge_station_name: String = this.gauge_station_name,
        water_level_threshold_cm: Int = this.water_level_threshold_cm,
        gauge_reading: GaugeReading? = this.gauge_reading,
        unknownFields: ByteString = this.unknownFields,
    ): TripSafety = TripSafety(generated_at, daylight_enabled, sunrise_margin_minutes, sunset_margin_minutes,
            daylight_days, water_level_enabled, gauge_station_name, water_level_threshold_cm, gauge_reading,
            unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        // Configured as length-delimited with proto3 syntax; the type URL and proto file path
        // identify this message to Wire.
        @JvmField
        val ADAPTER: ProtoAdapter<TripSafety> = object : ProtoAdapter<TripSafety>(
            FieldEncoding.LENGTH_DELIMITED, 
            TripSafety::class, 
            "type.googleapis.com/caltetor.v1.whrf.TripSafety", 
            Syntax.PROTO_3, 
            null, 
            "caltetor/v1/whrf/catalog.proto"
        ) {
            // Each test here must mirror its counterpart in both encode methods, or callers that
            // size a buffer from this value will disagree with the bytes written. For an instance
            // with every field at its default and no unknown fields, the size is 0. The repeated
            // adapter adds nothing for an empty list.
            override fun encodedSize(value: TripSafety): Int {
                var size = value.unknownFields.size
                if (value.generated_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(1, value.generated_at)
                if (value.daylight_enabled != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.daylight_enabled)
                if (value.sunrise_margin_minutes != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.sunrise_margin_minutes)
                if (value.sunset_margin_minutes != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.sunset_margin_minutes)
                size += DaylightDay.ADAPTER.asRepeated().encodedSizeWithTag(5, value.daylight_days)
                if (value.water_level_enabled != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.water_level_enabled)
                if (value.gauge_station_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.gauge_station_name)
                if (value.water_level_threshold_cm != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.water_level_threshold_cm)
                if (value.gauge_reading != null) size += GaugeReading.ADAPTER.encodedSizeWithTag(9, value.gauge_reading)
                return size
            }

            // Fields are written in ascending tag order. The preserved unknown bytes are appended
            // after all known fields.
            override fun encode(writer: ProtoWriter, value: TripSafety) {
                if (value.generated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 1, value.generated_at)
                if (value.daylight_enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.daylight_enabled)
                if (value.sunrise_margin_minutes != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.sunrise_margin_minutes)
                if (value.sunset_margin_minutes != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.sunset_margin_minutes)
                DaylightDay.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.daylight_days)
                if (value.water_level_enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.water_level_enabled)
                if (value.gauge_station_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.gauge_station_name)
                if (value.water_level_threshold_cm != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.water_level_threshold_cm)
                if (value.gauge_reading != null) GaugeReading.ADAPTER.encodeWithTag(writer, 9, value.gauge_reading)
                writer.writeBytes(value.unknownFields)
            }

            // A reverse writer fills its buffer from the back, so the steps run in the opposite
            // order to the forward encode. The finished bytes still start with tag 1 and end with
            // the unknown fields. A new field must be added to both methods and to encodedSize.
            override fun encode(writer: ReverseProtoWriter, value: TripSafety) {
                writer.writeBytes(value.unknownFields)
                if (value.gauge_reading != null) GaugeReading.ADAPTER.encodeWithTag(writer, 9, value.gauge_reading)
                if (value.water_level_threshold_cm != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.water_level_threshold_cm)
                if (value.gauge_station_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.gauge_station_name)
                if (value.water_level_enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.water_level_enabled)
                DaylightDay.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.daylight_days)
                if (value.sunset_margin_minutes != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.sunset_margin_minutes)
                if (value.sunrise_margin_minutes != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.sunrise_margin_minutes)
                if (value.daylight_enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.daylight_enabled)
                if (value.generated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 1, value.generated_at)
            }

            // Locals start at the proto3 defaults, so any tag absent from the input leaves its
            // field at false, 0, "", null or empty. For a scalar tag that appears more than once,
            // the last occurrence wins.
            override fun decode(reader: ProtoReader): TripSafety {
                var generated_at: Instant? = null
                var daylight_enabled: Boolean = false
                var sunrise_margin_minutes: Int = 0
                var sunset_margin_minutes: Int = 0
                val daylight_days = mutableListOf<DaylightDay>()
                var water_level_enabled: Boolean = false
                var gauge_station_name: String = ""
                var water_level_threshold_cm: Int = 0
                var gauge_reading: GaugeReading? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears again, decodeMessageOrMerge combines the new value with
                        // the one already decoded rather than simply replacing it; tag 9 is
                        // handled the same way.
                        1 -> generated_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, generated_at)
                        2 -> daylight_enabled = ProtoAdapter.BOOL.decode(reader)
                        3 -> sunrise_margin_minutes = ProtoAdapter.INT32.decode(reader)
                        4 -> sunset_margin_minutes = ProtoAdapter.INT32.decode(reader)
                        // Each occurrence of tag 5 appends one decoded element, so the list keeps
                        // the order in which entries appear on the wire.
                        5 -> daylight_days.add(DaylightDay.ADAPTER.decode(reader))
                        6 -> water_level_enabled = ProtoAdapter.BOOL.decode(reader)
                        7 -> gauge_station_name = ProtoAdapter.STRING.decode(reader)
                        8 -> water_level_threshold_cm = ProtoAdapter.INT32.decode(reader)
                        9 -> gauge_reading = decodeMessageOrMerge(GaugeReading.ADAPTER, reader, gauge_reading)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // unknownFields is what forEachTag collected from the else branch. The mutable
                // list is passed in here and copied by the constructor, so later changes to this
                // local list cannot reach the message.
                return TripSafety(
                    generated_at = generated_at,
                    daylight_enabled = daylight_enabled,
                    sunrise_margin_minutes = sunrise_margin_minutes,
                    sunset_margin_minutes = sunset_margin_minutes,
                    daylight_days = daylight_days,
                    water_level_enabled = water_level_enabled,
                    gauge_station_name = gauge_station_name,
                    water_level_threshold_cm = water_level_threshold_cm,
                    gauge_reading = gauge_reading,
                    unknownFields = unknownFields
                )
            }

            // The timestamp, the day list and the gauge reading are passed through their own
            // adapters' redact, and unknownFields are dropped. The flags, margins, threshold and
            // station name are kept as they are.
            override fun redact(value: TripSafety): TripSafety = value.copy(
                generated_at = value.generated_at?.let(ProtoAdapter.INSTANT::redact),
                daylight_days = value.daylight_days.redactElements(DaylightDay.ADAPTER),
                gauge_reading = value.gauge_reading?.let(GaugeReading.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
