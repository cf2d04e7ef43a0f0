package com.elnetec.fileaid.common.api.assets;

/**
 * Stand-in for the com.elnetec.fileaid API's repository (stubs/, not the maker's code).
 */
public interface IRepository {
}
