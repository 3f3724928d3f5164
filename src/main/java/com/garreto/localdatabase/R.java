package com.garreto.localdatabase;

public final class R {

  private R() {
  }
}
