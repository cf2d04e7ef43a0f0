package com.elnetec.fileaid.common.api.assets;

/**
 * Stand-in for the com.elnetec.fileaid API's engine types (stubs/, not the maker's code): EXECSVR is an
 * execution server, RDX a mainframe execution host.
 */
public enum EngineCompatibilityType {
    EXECSVR, RDX
}
