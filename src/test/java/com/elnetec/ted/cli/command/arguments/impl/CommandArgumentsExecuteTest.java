/*
 * Reads execute arguments that name a context file with -ec. The file fills what the command line
 * leaves out, and a command-line value wins where both give one. In the example, the file's port
 * 1111 loses to -cmp 2222. An empty execution-host in the file gives null, and the empty -es on
 * the command line still yields the file's exsvr.
 */
package com.elnetec.ted.cli.command.arguments.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.elnetec.ted.cli.command.utils.CommandArgumentParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandArgumentsExecuteTest {

    @Test
    void contextFileSuppliesWhatTheCommandLineLeavesOut(@TempDir Path dir) throws Exception {
        // The temporary folder's path is absolute, so -ec gets a full path rather than a bare
        // name.
        Path context = Files.writeString(dir.resolve("dev.properties"), String.join("\n",
                "comm-mgr-host=cmhost", "comm-mgr-port=1111", "ces-uri=http://ces", "execution-timeout=30",
                "execution-host=", "execution-server=exsvr", "fajpath=/usr/lpp/java"));
        CommandArgumentsExecute args = (CommandArgumentsExecute) CommandArgumentParser.readArguments(new String[] {
                "-cmd=execute", "-r", "R", "-s", "S", "-st", "extract", "-ec", context.toString(),
                "-cmp", "2222", "-es", "" });
        assertEquals("cmhost", args.getCommMgr());
        assertEquals("2222", args.getCommMgrPort());
        assertEquals("http://ces", args.getCesUri());
        assertEquals(30, args.getExecutionTimeOut());
        assertNull(args.getExecutionHost());
        assertEquals("exsvr", args.getExecutionServer());
        assertEquals("/usr/lpp/java", args.getFAJPATH());
    }
}
