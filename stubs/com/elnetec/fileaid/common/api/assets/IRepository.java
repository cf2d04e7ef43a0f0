package com.elnetec.fileaid.common.api.assets;

/**
 * Stand-in for the File-AID API's repository (stubs/, not the maker's code).
 */
public interface IRepository {
}
