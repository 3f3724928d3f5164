package com.garreto.driver.appUpdater.data

import fileprovider.BaseFileProvider

/**
 * All behaviour comes from BaseFileProvider; this class adds none.
 */
class UpdateFileProvider : BaseFileProvider()
