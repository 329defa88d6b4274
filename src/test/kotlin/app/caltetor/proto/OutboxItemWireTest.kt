/*
 * Checks the generated protobuf message classes. A PushRequest with two outbox items comes back
 * unchanged through encode and decode. An admin PIN's hash stays out of toString and is blanked by
 * the adapter's redact.
 */
package app.caltetor.proto

import app.caltetor.proto.v1.whrf.AdminPin
import app.caltetor.proto.v1.whrf.EquipmentStatusChange
import app.caltetor.proto.v1.whrf.OrgSettings
import app.caltetor.proto.v1.whrf.OutboxBatch
import app.caltetor.proto.v1.whrf.OutboxItem
import app.caltetor.proto.v1.whrf.PushRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class OutboxItemWireTest {
    @Test
    fun outboxItemWithNewMessageSurvivesEncodeDecode() {
        val item = OutboxItem(
            admin_user_id = "admin-1",
            equipment_status = EquipmentStatusChange("boat-7", "maintenance"),
        )
        // The copy differs only in admin_user_id, so the decoded second item shows that fields are
        // kept per item and not shared.
        val request = PushRequest(device_id = "dev-1", batch = OutboxBatch(listOf(item, item.copy(admin_user_id = "admin-2"))))
        val decoded = PushRequest.ADAPTER.decode(request.encode())
        assertEquals(request, decoded)
        assertEquals("maintenance", decoded.batch!!.items[0].equipment_status!!.status)
        assertEquals("admin-2", decoded.batch!!.items[1].admin_user_id)
    }

    @Test
    fun anAdminPinsHashIsLeftOutOfItsTextAndItsRedactedCopy() {
        val settings = OrgSettings(admin_pins = listOf(AdminPin("u-1", "Greta", "kdf-hash-1")))
        assertFalse(settings.toString().contains("kdf-hash-1"))
        // redact leaves the id and name in place and empties only the hash.
        assertEquals(AdminPin("u-1", "Greta", ""), OrgSettings.ADAPTER.redact(settings).admin_pins.single())
    }
}
