/*
 * Checks the success rule of Result: infoSucceeded fails a Success whose BaseResponse errcode is
 * 400103, passes null or 0, and fails errors, Loading and null bodies.
 */
package com.garreto.localdatabase

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The response envelope's success rule that every call's result handling rests on. */
@RunWith(RobolectricTestRunner::class)
class ResultRuleTest {

    /**
     * The payload is always non-null, so only errcode differs between cases.
     */
    private fun envelope(errcode: Int?) = BaseResponse<String>().apply { this.errcode = errcode; data = "x" }

    @Test
    fun errcodeAboveZeroIsAFailureWhateverTheTransport() {
        assertTrue(Result.Success(envelope(null)).infoSucceeded)
        assertTrue(Result.Success(envelope(0)).infoSucceeded)
        assertFalse(Result.Success(envelope(400103)).infoSucceeded)
        // The same envelope still passes succeeded, which ignores errcode.
        assertTrue(Result.Success(envelope(400103)).succeeded)
    }

    @Test
    fun errorsAndEmptyBodiesNeverSucceed() {
        assertFalse(Result.Error(NetException(500)).infoSucceeded)
        assertFalse(Result.Loading.succeeded)
        assertFalse(Result.Success<BaseResponse<String>?>(null).infoSucceeded)
        // A body that is not a BaseResponse has no errcode, so it passes.
        assertTrue(Result.Success("plain body").infoSucceeded)
    }
}
