package com.valsavo.pmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import net.sourceforge.pmd.IRuleViolation;
import net.sourceforge.pmd.PMD;
import net.sourceforge.pmd.Report;
import net.sourceforge.pmd.Rule;
import net.sourceforge.pmd.RuleContext;
import net.sourceforge.pmd.RuleSet;
import net.sourceforge.pmd.RuleSetFactory;
import net.sourceforge.pmd.RuleSets;
import net.sourceforge.pmd.SourceType;

/**
 * Runs one rule of rulesets/valsavo.xml, loaded from the classpath as PMD's command line loads it,
 * on Java sources given as text, and returns the lines that the rule reported.
 */
final class RuleRunner {

    private RuleRunner() {
    }

    /** Asserts the lines, in ascending order, that the rule reports in cases/RULENAME.java. */
    static void assertReports(String ruleName, Integer... expected) throws Exception {
        assertEquals(ruleName, Arrays.asList(expected), lines(ruleName, source(ruleName + ".java")));
    }

    /** The lines reported in one source, in ascending order. */
    static List<Integer> lines(String ruleName, String source) throws Exception {
        return linesPerSource(ruleName, source).get(0);
    }

    /**
     * The lines reported in each source, the sources checked in order by one rule instance and one
     * rule context, as one PMD thread checks the files of a folder.
     */
    static List<List<Integer>> linesPerSource(String ruleName, String... sources) throws Exception {
        RuleSet valsavo = new RuleSetFactory().createRuleSets("rulesets/valsavo.xml").getAllRuleSets()[0];
        Rule rule = valsavo.getRuleByName(ruleName);
        assertNotNull(ruleName + " is not in the ruleset", rule);
        assertNotNull(ruleName + " has no message in the ruleset", rule.getMessage());
        RuleSet single = new RuleSet();
        single.addRule(rule);
        RuleSets ruleSets = new RuleSets(single);
        PMD pmd = new PMD();
        Report report = new Report();
        RuleContext ctx = new RuleContext();
        ctx.setReport(report);
        List<List<Integer>> result = new ArrayList<List<Integer>>();
        for (int i = 0; i < sources.length; i++) {
            ctx.setSourceCodeFilename(Integer.toString(i));
            pmd.processFile(new StringReader(sources[i]), ruleSets, ctx, SourceType.JAVA_15);
            result.add(new ArrayList<Integer>());
        }
        for (Iterator<IRuleViolation> it = report.iterator(); it.hasNext();) {
            IRuleViolation violation = it.next();
            assertEquals("the message comes from the ruleset", rule.getMessage(), violation.getDescription());
            result.get(Integer.parseInt(violation.getFilename())).add(violation.getBeginLine());
        }
        for (List<Integer> lines : result) {
            Collections.sort(lines);
        }
        return result;
    }

    /** A checked source kept under src/test/resources/cases. */
    static String source(String name) {
        InputStream in = RuleRunner.class.getResourceAsStream("/cases/" + name);
        assertNotNull(name, in);
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    /** A checked source compiled onto the test classpath, so that getType() resolves its classes. */
    static String compiledSource(String name) throws Exception {
        File file = new File("src/test/java/com/valsavo/pmd/samples/" + name);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
