package tv

import kv.b_2

import nv.f_2
import nv.y_2

import sv.a_2

/**
 * Fetches a report from a caller-supplied URL as a_2.
 */
interface UrlService {
    @f_2
    fun getReport(@y_2 url: String?): b_2<a_2>
}
