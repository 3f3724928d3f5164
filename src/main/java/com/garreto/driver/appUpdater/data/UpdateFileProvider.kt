package com.garreto.driver.appUpdater.data

import androidx.core.content.FileProvider

/**
 * All behaviour comes from FileProvider; this class adds none.
 */
class UpdateFileProvider : FileProvider()
