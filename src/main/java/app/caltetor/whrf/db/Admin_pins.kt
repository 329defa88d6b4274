/*
 * Immutable data-class record pairing user_id and name with pin_kdf_hash and a Long is_admin
 * value.
 */
package app.caltetor.whrf.db

data class Admin_pins(
    val user_id:String,
    val name:String,
    val pin_kdf_hash:String,
    val is_admin:Long
)
