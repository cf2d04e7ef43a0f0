package com.elnetec.fileaid.common.api.execution;

import com.elnetec.fileaid.common.api.assets.IExecutionEngine;

/**
 * Stand-in for the com.elnetec.fileaid API's execution server context (stubs/, not the maker's code).
 */
public interface IExecSvrExecutionContext extends IExecutionContext {

    void setExecutionEngine(IExecutionEngine engine);
}
