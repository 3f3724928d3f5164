package com.garreto.mapbase

/**
 * The map service under the name its order-screen callers use. It is the MapController that the
 * Application registers under "map.MapController", and the alias gives MapService::class.java.name
 * that same key.
 */
typealias MapService = map.MapController
