/*
 * Exception that carries a numeric network code but no message or cause.
 */
package com.garreto.localdatabase

class NetException(val netCode: Int): Exception()
