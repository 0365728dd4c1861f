/*
 * Runs two rules through RuleRunner: one on its cases resource, the other on a compiled sample and
 * on inline source whose superclass cannot resolve.
 */
package com.valsavo.pmd;

import static com.valsavo.pmd.RuleRunner.assertReports;
import static com.valsavo.pmd.RuleRunner.compiledSource;
import static com.valsavo.pmd.RuleRunner.lines;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class BuildTest {

    @Test
    public void useArrayListInsteadOfVector() throws Exception {
        // Without a Rule suffix in the name, the case file read is
        // cases/UseArrayListInsteadOfVector.java.
        assertReports("UseArrayListInsteadOfVector", 4, 8);
    }

    @Test
    public void abstractClassMethDeclaration() throws Exception {
        assertEquals(Arrays.asList(9), lines("AbstractClassMethDeclarationRule", compiledSource("AbstractSample.java")));
        // An unresolvable superclass must yield an empty list; a thrown exception would fail the
        // test instead.
        assertEquals(Arrays.asList(), lines("AbstractClassMethDeclarationRule", "class Unresolved extends Missing {}"));
    }
}
