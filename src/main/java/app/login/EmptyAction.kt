package app.login

/**
 * Both do nothing. contentLambda passes them as PrivacyDialog's second and third arguments.
 */
val EmptyAction: () -> Unit = {}

/**
 * This is a separate instance from EmptyAction, so the two are never equal by reference.
 */
val NoOpAction: () -> Unit = {}
