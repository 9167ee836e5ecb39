package com.eldarex.app;

/**
 * Takes the EldaRexApplication instance directly and returns nothing to the caller.
 */
public interface EldaRexApplication_GeneratedInjector {
  void injectEldaRexApplication(EldaRexApplication eldaRexApplication);
}
