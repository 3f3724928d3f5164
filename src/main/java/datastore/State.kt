package datastore

/*
 * Class to hold the internal DataStore state.
 */
internal sealed class State<out T : Any>()
