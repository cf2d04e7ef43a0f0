package com.elnetec.fileaid.common.api.assets;

/**
 * Stand-in for the com.elnetec.fileaid API's execution engine (stubs/, not the maker's code).
 */
public interface IExecutionEngine {
}
