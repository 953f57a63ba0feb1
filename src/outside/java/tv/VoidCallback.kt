package tv

import kv.b_2
import kv.d_2
import kv.z_2

/**
 * Fire-and-forget callback: the result of response.e() and any failure are both discarded.
 */
class VoidCallback : d_2<Void> {
    override fun a(call: b_2<Void>, response: z_2<Void>) {
        response.e()
    }

    override fun b(call: b_2<Void>, t: Throwable) {
    }
}
