/*
 * Runs the installed CLI end to end. Each test starts a separate JVM on the Equinox launcher jar
 * in the install directory and passes arguments on the command line, in the ALL_ARGS environment
 * variable, or both. It then checks the exit status and the merged standard output and error.
 * One-time setup starts ExecutionServer on port open in a daemon thread and writes a repository
 * folder ITREPO holding one specification per engine kind. run builds and starts the process,
 * execute puts the shared SERVICE arguments first, and assertReturnCode compares the status with
 * the expected code.
 */
package com.elnetec.ted.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.ExecutionServer;

/**
 * Runs the built install layout through the Equinox launcher, as a user starts it. The process exit
 * status is the return code modulo 256. The stand-in execution server listens on a free port of
 * this machine; a second free port stands for an engine that is not reached.
 */
class TedCLIIT {

    /**
     * The build must set the install.dir system property. Path.of throws NullPointerException on
     * null, so without it the class fails to initialize and no test runs.
     */
    private static final Path INSTALL = Path.of(System.getProperty("install.dir"));
    /**
     * Setup writes the ITREPO repository here, and the context-file test writes it.properties
     * here, so these tests change the install folder they run against.
     */
    private static final Path DATA = INSTALL.resolve("EnterpriseData");
    /**
     * execute splits this on single spaces, so none of its values may contain a space. It supplies
     * the repository, comm manager host and port, and CES URI that TedCLITest shows are required
     * for execute.
     */
    private static final String SERVICE = "-cmd=execute -r ITREPO -cm localhost -cmp 16196 -ces http://localhost:48226";

    /**
     * Port that ExecutionServer is started on. Tests pass it as -esp or -ehp for an engine that is
     * reached.
     */
    private static int open;
    /**
     * A second port from freePort. Nothing in this class binds it, so an engine pointed at it is
     * expected to fail to connect.
     */
    private static int closed;

    /**
     * status is Process.waitFor's exit value. output is everything the child printed, with
     * standard error merged in by redirectErrorStream.
     */
    private record Result(int status, String output) {
    }

    @BeforeAll
    static void startExecutionServerAndRepository() throws IOException {
        open = freePort();
        closed = freePort();
        // main runs on its own thread so that setup can return while the server keeps running. The
        // IOException is rethrown unchecked because a Runnable cannot throw checked exceptions,
        // and the rethrow ends only that thread.
        Thread server = new Thread(() -> {
            try {
                ExecutionServer.main(new String[] { String.valueOf(open) });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // A daemon thread does not keep the test JVM alive once the tests finish.
        server.setDaemon(true);
        server.start();
        // createDirectories does not fail when the folder already exists, and writeString
        // overwrites, so repeated runs on one install start from the same files.
        Path repository = Files.createDirectories(DATA.resolve("ITREPO"));
        // A specification is the file <name>.<type>. Its engine line decides where the run goes:
        // CUSTOMERS (extract) needs the execution server arguments -es/-esp, and ORDERS (load)
        // needs the execution host arguments -eh/-ehp plus credentials.
        Files.writeString(repository.resolve("CUSTOMERS.extract"), "engine=EXECSVR\n");
        Files.writeString(repository.resolve("ORDERS.load"), "engine=RDX\n");
    }

    /**
     * Port 0 lets the system choose an unused loopback port. The socket is closed on return, so
     * the number is only known to have been free at that moment.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    private static Result run(Map<String, String> environment, String... args) throws Exception {
        // Uses the java binary of the JVM running the tests. The launcher jar's file name is
        // completed from the launcher.version system property.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-jar", INSTALL.resolve("plugins/org.eclipse.equinox.launcher_" + System.getProperty("launcher.version")
                        + ".jar").toString()));
        command.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        // Clears any ALL_ARGS inherited from the shell that runs the build, so only a value put in
        // the environment map reaches the child.
        builder.environment().remove("ALL_ARGS");
        builder.environment().putAll(environment);
        Process process = builder.start();
        // The output is read to end of stream before waitFor. A child whose output pipe fills
        // would block, and waiting first could then hang. The bytes are decoded with the platform
        // default charset.
        String output = new String(process.getInputStream().readAllBytes());
        return new Result(process.waitFor(), output);
    }

    private static Result execute(String... args) throws Exception {
        List<String> all = new ArrayList<>(Arrays.asList(SERVICE.split(" ")));
        all.addAll(Arrays.asList(args));
        return run(Map.of(), all.toArray(new String[0]));
    }

    private static void assertReturnCode(int returnCode, Result result) {
        // An exit status carries only the low 8 bits. For example, 901 % 256 = 133, 910 gives 142
        // and 911 gives 143, so those are the values compared. The output is the failure message.
        assertEquals(returnCode % 256, result.status(), result.output());
    }

    @Test
    void argumentsInAllArgsComeBeforeTheCommandLine() throws Exception {
        // ALL_ARGS asks for execute help while the command line says -cmd=run. The expected 901
        // and execute usage show the ALL_ARGS command is the one used. TedCLITest expects 902 for
        // -cmd=run on its own.
        Result result = run(Map.of("ALL_ARGS", "-cmd=execute -help"), "-cmd=run");
        assertReturnCode(901, result);
        assertTrue(result.output().contains("Usage: TedCLI -cmd=execute [arguments]"), result.output());
    }

    @Test
    void executesOneSpecificationOnTheExecutionServer() throws Exception {
        // CUSTOMERS runs on EXECSVR, so only the execution server address and the open port are
        // added to SERVICE.
        Result result = execute("-s", "CUSTOMERS", "-st", "extract", "-es", "127.0.0.1", "-esp", String.valueOf(open));
        assertReturnCode(0, result);
        assertTrue(result.output().contains("Execution ID = "), result.output());
        assertTrue(result.output().contains("Specification CUSTOMERS (EXTRACT) of repository ITREPO ran on EXECSVR"));
        assertTrue(result.output().contains("Enterprise Data Specification execution was succesful."));
    }

    @Test
    void executesOneSpecificationOnTheExecutionHostWithTheJobCardsJobName() throws Exception {
        // Every argument comes through ALL_ARGS. The quotes keep the job card line as one
        // argument, as CommandArgumentParserTest shows, and the expected job name is the word
        // after // on that line.
        Result result = run(Map.of("ALL_ARGS", SERVICE + " -s ORDERS -st load -eh 127.0.0.1 -ehp " + open
                + " -hid user -hpw secret -j1=\"//TEDJOB1 JOB (ACCT)\""));
        assertReturnCode(0, result);
        assertTrue(result.output().contains("Job name = TEDJOB1"), result.output());
    }

    @Test
    void listRunsOnPastAFailureWithoutExitOnFailure() throws Exception {
        // The list is one argv entry, so it needs no quotes here. CUSTOMERS targets the closed
        // port and fails. -eof=false turns exit on failure off, so ORDERS still runs on the open
        // host port, and the run ends with 911.
        Result result = execute("-sl=CUSTOMERS extract ORDERS load", "-es", "127.0.0.1", "-esp", String.valueOf(closed),
                "-eh", "127.0.0.1", "-ehp", String.valueOf(open), "-hid", "user", "-hpw", "secret", "-eof=false");
        assertReturnCode(911, result);
        assertTrue(result.output().contains("could not be reached"), result.output());
        assertTrue(result.output().contains("Specification ORDERS (LOAD) of repository ITREPO ran on RDX"));
    }

    @Test
    void listStopsAtTheFirstFailure() throws Exception {
        // The same list as the test above, but through ALL_ARGS, where quotes keep it together,
        // and without -eof. Exit on failure defaults to true, so the expected result is 910 and
        // ORDERS never runs.
        Result result = run(Map.of("ALL_ARGS", SERVICE + " -sl=\"CUSTOMERS extract ORDERS load\" -es 127.0.0.1 -esp "
                + closed + " -eh 127.0.0.1 -ehp " + open + " -hid user -hpw secret"));
        assertReturnCode(910, result);
        assertTrue(result.output().contains("could not be reached"), result.output());
        assertFalse(result.output().contains("ORDERS (LOAD)"), result.output());
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "-s CUSTOMERS -st extract                                                 | 902 | Missing argument '-execution-server'",
            "-s ORDERS -st load -eh 127.0.0.1 -ehp OPEN                               | 902 | Missing or insufficient HCI credentials",
            "-s NOPE -st extract -es 127.0.0.1 -esp OPEN                              | 910 | Specification 'NOPE' of type EXTRACT in repository 'ITREPO' not found",
            "-s ORDERS -st load -eh 127.0.0.1 -ehp OPEN -keystore k -certificateAlias a -t 0 | 910 | reached time out limit" })
    void executionErrors(String args, int returnCode, String message) throws Exception {
        // OPEN in a row is replaced by the real open port before splitting on single spaces.
        // CsvSource trims unquoted values, so the padding in the rows adds no empty arguments. The
        // rows expect: no execution server gives 902; a host without credentials gives 902; a
        // specification file that does not exist gives 910; keystore credentials with -t 0 give
        // 910 with the time-out text.
        Result result = execute(args.replace("OPEN", String.valueOf(open)).split(" "));
        assertReturnCode(returnCode, result);
        assertTrue(result.output().contains(message), result.output());
    }

    @Test
    void contextFileByNameInEnterpriseDataUnderTheCommandLine() throws Exception {
        // The file's port is no number: the run only gets past it when the command line's port wins.
        Files.writeString(DATA.resolve("it.properties"), Files.readString(DATA.resolve("executioncontext_template.properties"))
                .replace("comm-mgr-host=", "comm-mgr-host=localhost").replace("comm-mgr-port=", "comm-mgr-port=none")
                .replace("ces-uri=", "ces-uri=http://localhost:48226"));
        // -ec gives only a file name, which the test expects to be found in EnterpriseData. Ending
        // in 910 with "Repository 'NOREPO' not found" shows argument checking succeeded on the
        // file's host and CES values, with -cmp replacing the file's port.
        Result result = run(Map.of(), "-cmd=execute", "-r", "NOREPO", "-s", "S", "-st", "extract", "-ec", "it.properties",
                "-cmp", "16196");
        assertReturnCode(910, result);
        assertTrue(result.output().contains("Repository 'NOREPO' not found"), result.output());
    }
}
