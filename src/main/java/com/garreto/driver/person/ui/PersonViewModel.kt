/*
 * Holds the driver's profile as Compose state and fills it from the repository's person-detail
 * call. The screen must call getPersonDetail from a coroutine. A successful reply replaces
 * personState. Any other result goes to the supplied error handler and leaves the old value in
 * place.
 */
package com.garreto.driver.person.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.person.model.Car
import com.garreto.localdatabase.person.model.PersonBean

import app.driver.ui.DefaultResultHandler

import repository.OrderRepository
import com.garreto.driver.main.Application
import network.NetworkModule

class PersonViewModel(private val personRepository: OrderRepository): ViewModel() {
    /** What viewModel() creates on the screens: wired by hand over the app's order clients. */
    constructor() : this(NetworkModule.provideOrderRepository(Application.mContext))
    /**
     * Starts as a placeholder with empty strings so the screen can draw before the first fetch. It
     * can still become null when a successful envelope carries no data.
     */
    val personState: MutableState<PersonBean?> = mutableStateOf(PersonBean("", "",Car("","","")))

    suspend fun getPersonDetail(errorHandler: DefaultResultHandler) {
        val result = personRepository.getPersonDetail()
        if (result.infoSucceeded) {
            // This cast holds because infoSucceeded only passes a non-null Result.Success.
            personState.value = (result as Result.Success<BaseResponse<PersonBean>>).data.data
        } else {
            errorHandler.handleError(result)
        }
    }

}
