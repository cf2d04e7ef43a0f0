/*
 * Checks the two steps that turn input into execute arguments. splitArguments turns one
 * environment string into arguments, and readArguments turns them into ICommandArgumentsExecute.
 * read chains both, as an ALL_ARGS value is handled. REQUIRED holds the arguments execute needs,
 * and its trailing space lets each test append more.
 */
package com.elnetec.ted.cli.command.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnetec.fileaid.common.api.assets.SpecificationType;
import com.elnetec.ted.cli.command.Command;
import com.elnetec.ted.cli.command.arguments.core.ICommandArgumentsExecute;
import com.elnetec.ted.cli.command.arguments.impl.SpecificationInfo;
import com.elnetec.ted.cli.command.exceptions.CommandArgumentIllegalUsageException;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandArgumentParserTest {

    private static final String REQUIRED = "-cmd=execute -r R -cm h -cmp 1 -ces c ";

    private static ICommandArgumentsExecute read(String allArgs) throws Exception {
        List<String> args = CommandArgumentParser.splitArguments(allArgs);
        return (ICommandArgumentsExecute) CommandArgumentParser.readArguments(args.toArray(new String[0]));
    }

    @Test
    void environmentStringKeepsQuotedSpacesAndDropsTheQuotes() {
        // Repeated and edge spaces are dropped. A quoted part becomes one argument without its
        // quotes, both after key= and standing alone.
        assertEquals(List.of("-cmd=execute", "-sl=A extract B load", "-j1", "//X JOB (1)"),
                CommandArgumentParser.splitArguments("  -cmd=execute  -sl=\"A extract B load\" -j1 \"//X JOB (1)\" "));
    }

    @Test
    void keyValueForms() throws Exception {
        // Covers each argument form. "-cmd EXECUTE" takes the value as the next argument and the
        // command case-insensitively; "-repository=R" uses the long spelling with =; "-st=Load"
        // gives a case-insensitive type; "-ces='c'" loses its single quotes; "-j1 //A JOB" joins
        // the following words with commas; "-px=a=b" splits only at the first =; and a repeated
        // -hlq keeps the last value.
        ICommandArgumentsExecute args = (ICommandArgumentsExecute) CommandArgumentParser.readArguments(new String[] {
                "-cmd", "EXECUTE", "-repository=R", "-s", "S", "-st=Load", "-cm=h", "-cmp", "1", "-ces='c'",
                "-j1", "//A", "JOB", "-px=a=b", "-hlq=X", "-hlq=Y" });
        assertEquals(Command.EXECUTE, args.getCommand());
        assertEquals("R", args.getRepository());
        assertEquals(SpecificationType.LOAD, args.getSpecificationType());
        assertEquals("c", args.getCesUri());
        assertEquals("//A,JOB", args.getJclJobcardLine1());
        assertEquals("a=b", args.getTempDatasetPrefix());
        assertEquals("Y", args.getDatasetHLQ());
        // Left unset, exit on failure is expected to be true and the timeout 20.
        assertTrue(args.isExitOnFailure());
        assertEquals(20, args.getExecutionTimeOut());
    }

    @Test
    void specificationListPairsNamesWithTypesAndReplacesTheSingleSpecification() throws Exception {
        // -sl reads name/type pairs: convert maps to CONVERTER and exsuite to EXECUTION_SUITE. It
        // also clears the -s given before it, and -eof=FALSE is read case-insensitively.
        ICommandArgumentsExecute args = read(REQUIRED + "-s S -st load -sl=\"A convert B exsuite\" -eof=FALSE");
        List<SpecificationInfo> list = args.getSpecificationList();
        assertEquals(2, list.size());
        assertEquals("B", list.get(1).getSpecification());
        assertEquals(SpecificationType.CONVERTER, list.get(0).getSpecificationType());
        assertEquals(SpecificationType.EXECUTION_SUITE, list.get(1).getSpecificationType());
        assertNull(args.getSpecification());
        assertFalse(args.isExitOnFailure());
    }

    @Test
    void specificationListRejectsOddCountsAndUnknownTypes() {
        // Three words leave B without a type, and unload is not a type word. Both must throw
        // CommandArgumentIllegalUsageException.
        assertThrows(CommandArgumentIllegalUsageException.class, () -> read(REQUIRED + "-sl=\"A extract B\""));
        assertThrows(CommandArgumentIllegalUsageException.class, () -> read(REQUIRED + "-sl=\"A extract B unload\""));
    }
}
