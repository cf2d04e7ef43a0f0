/*
 * Runs TedCLI.start inside the test JVM with an application context whose application.args holds
 * the arguments. Standard output and error are captured into one buffer, and the test checks the
 * returned code and the printed text. The codes here are the full numbers, not reduced modulo 256
 * as an exit status would be.
 */
package com.elnetec.ted.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnetec.ted.cli.command.arguments.core.ICommandArgumentsExecute;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;

import org.eclipse.equinox.app.IApplicationContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Starts TedCLI as Equinox does, with the arguments in the context's application.args.
 */
class TedCLITest {

    /**
     * JUnit creates a new test instance per method by default, so each test starts with an empty
     * buffer.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream stdout;
    private PrintStream stderr;

    @BeforeEach
    void captureConsole() {
        // The original streams are kept so restoreConsole can put them back even when a test
        // fails. Autoflush makes each println reach the buffer at once.
        stdout = System.out;
        stderr = System.err;
        PrintStream capture = new PrintStream(console, true);
        System.setOut(capture);
        System.setErr(capture);
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(stdout);
        System.setErr(stderr);
    }

    private int start(String... args) throws Exception {
        // The proxy answers getArguments with the map and returns null for every other method. A
        // context method with a primitive return type, if called, would throw NullPointerException
        // on unboxing.
        IApplicationContext context = (IApplicationContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IApplicationContext.class },
                (proxy, method, methodArgs) -> method.getName().equals("getArguments")
                        ? Map.of("application.args", args) : null);
        return (Integer) new TedCLI().start(context);
    }

    @Test
    void helpShowsTopLevelUsage() throws Exception {
        assertEquals(901, start("-help"));
        assertTrue(console.toString().contains("Usage: TedCLI -cmd | command =<command> options"));
    }

    @Test
    void executeHelpListsEveryArgumentWithBothSpellingsAndText() throws Exception {
        assertEquals(901, start("-cmd=execute", "-help"));
        // getFields lists the interface's public constants, read statically with get(null). Each
        // holds two spellings, a value name and a description.
        for (Field field : ICommandArgumentsExecute.class.getFields()) {
            String[] keys = (String[]) field.get(null);
            // A spelling holding a space could not be typed as one argument.
            assertTrue(keys[0].matches("-\\S+") && keys[1].matches("-\\S+"), field.getName());
            // For a constant {a, b, v, text}, the expected usage text is "\tb=<v> |
            // a=<v>\n\t\ttext", with the second spelling shown first.
            String usage = "\t" + keys[1] + "=<" + keys[2] + "> | " + keys[0] + "=<" + keys[2] + ">\n\t\t" + keys[3];
            assertTrue(console.toString().contains(usage), field.getName());
        }
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "                                                      | 900 | Missing Command.                                   | true",
            "-cmd=run                                              | 902 | command 'run'. Invalid command.                    | true",
            "repo -cmd=execute                                     | 908 | argument 'repo'. Illegal Usage.                    | true",
            "-                                                     | 907 | argument '-'. Invalid argument.                    | true",
            "-cmd=execute -s S -st extract -cm h -cmp 1 -ces c     | 902 | Missing argument '-repository'                     | true",
            "-cmd=execute -r R -s S -st extract -cmp 1 -ces c      | 902 | Missing argument '-comm-manager'                   | true",
            "-cmd=execute -r R -s S -st extract -cm h -cmp 1 -ces c -t abc | 905 | java.lang.NumberFormatException      | false",
            "-cmd=execute -r R -s S -st extract -ec no-such.properties | 909 | context file not found: 'no-such.properties' | false" })
    void usageErrorsAnswerTheirReturnCodes(String args, int returnCode, String message, boolean usage) throws Exception {
        // An empty unquoted CsvSource value arrives as null, so the first row calls start with no
        // arguments at all.
        assertEquals(returnCode, start(args == null ? new String[0] : args.split(" ")));
        String output = console.toString();
        assertTrue(output.contains(message), output);
        // Accepts either form of the return-code line. The last column says whether usage text is
        // printed; the NumberFormatException and context-file rows expect none.
        assertTrue(output.contains("Return Code:" + returnCode) || output.contains("return code: " + returnCode), output);
        assertEquals(usage, output.contains("Usage: TedCLI"), output);
    }
}
