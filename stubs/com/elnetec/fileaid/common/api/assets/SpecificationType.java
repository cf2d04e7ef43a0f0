package com.elnetec.fileaid.common.api.assets;

/**
 * Stand-in for the com.elnetec.fileaid API's specification types (stubs/, not the maker's code).
 */
public enum SpecificationType {
    EXTRACT, CONVERTER, LOAD, COMPARE, EXECUTION_SUITE
}
