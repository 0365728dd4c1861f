package com.valsavo.pmd;

import static com.valsavo.pmd.RuleRunner.assertReports;
import static com.valsavo.pmd.RuleRunner.linesPerSource;
import static com.valsavo.pmd.RuleRunner.source;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Rules LoopVariable... to SessionBeanThread... */
public class RulesLoopToSessionThreadTest {

    @Test
    public void loopVariableChecking() throws Exception {
        assertReports("LoopVariableCheckingRule", 4, 5, 14);
    }

    @Test
    public void maintainClntSpecVarAsGlobalInSB() throws Exception {
        assertReports("MaintainClntSpecVarAsGlobalInSBRule", 4, 7);
    }

    @Test
    public void messageShouldNotHardCode() throws Exception {
        assertReports("MessageShouldNotHardCodeRule", 3, 6);
    }

    /** A one-letter method name is checked without stopping the file. */
    @Test
    public void methodsNamingConvention() throws Exception {
        assertReports("MethodsNamingConventionRule", 2, 5);
    }

    @Test
    public void moveStaticCodetoInit() throws Exception {
        assertReports("MoveStaticCodetoInitRule", 3, 6);
    }

    @Test
    public void namingConventionForPackage() throws Exception {
        assertEquals(Arrays.asList(Arrays.asList(1), Arrays.asList(1), Collections.<Integer>emptyList()),
                linesPerSource("NamingConventionForPackageRule", "package com.Valsavo.app;\nclass A {}\n",
                        "package COM.valsavo;\nclass B {}\n", "package com.valsavo.app;\nclass C {}\n"));
    }

    /** A bean in its ejb.bmp package passes; one outside com.valsavo or outside ejb.bmp is reported. */
    @Test
    public void packageNameValidationEntityBean() throws Exception {
        assertEquals(Arrays.asList(Collections.<Integer>emptyList(), Arrays.asList(2), Arrays.asList(2)),
                linesPerSource("PackageNameValidationEntityBeanRule",
                        "package com.valsavo.app.ejb.bmp;\nclass OrderBean implements EntityBean {}\n",
                        "package com.valsavo.app.dao;\nclass OrderBean implements EntityBean {}\n",
                        "package com.other.ejb.bmp;\nclass OrderBean implements EntityBean {}\n"));
    }

    /** A bean in its ejb.sls package passes; one outside com.valsavo or outside ejb.sls is reported. */
    @Test
    public void packageNameValidationSessionBean() throws Exception {
        // The second source uses ejb.bmp, the package the entity-bean test accepts, and is still
        // reported for a session bean, just as the wrong root is.
        assertEquals(Arrays.asList(Collections.<Integer>emptyList(), Arrays.asList(2), Arrays.asList(2)),
                linesPerSource("PackageNameValidationSessionBeanRule",
                        "package com.valsavo.app.ejb.sls;\nclass CartBean implements SessionBean {}\n",
                        "package com.valsavo.app.ejb.bmp;\nclass CartBean implements SessionBean {}\n",
                        "package com.other.ejb.sls;\nclass CartBean implements SessionBean {}\n"));
    }

    @Test
    public void namingConventionForVariables() throws Exception {
        assertReports("NamingConventionForVariablesRule", 3, 5, 7);
    }

    @Test
    public void neverDeclInstaVarPublic() throws Exception {
        assertReports("NeverDeclInstaVarPublicRule", 2, 4);
    }

    @Test
    public void nonTransforableObjects() throws Exception {
        assertReports("NonTransforableObjectsRule", 5, 7);
    }

    @Test
    public void objectReassigning() throws Exception {
        assertReports("ObjectReassigningRule", 7, 8, 12);
    }

    @Test
    public void overrideObjectsInSerializationClass() throws Exception {
        assertReports("OverrideObjectsInSerializationClassRule", 3, 6);
    }

    @Test
    public void passConnObjeFromPublMetToPriMet() throws Exception {
        assertReports("PassConnObjeFromPublMetToPriMetRule", 12, 14);
    }

    @Test
    public void preferSynchMethodOverSynchBlock() throws Exception {
        assertReports("PreferSynchMethodOverSynchBlockRule", 4, 7);
    }

    /** The prepareStatement inside the do-while loop is reported as in for and while loops. */
    @Test
    public void prepareStmtOutSideLoop() throws Exception {
        assertReports("PrepareStmtOutSideLoopRule", 5, 9, 17);
    }

    @Test
    public void privaConsInUtilityandSingletonClasses() throws Exception {
        assertReports("PrivaConsInUtilityandSingletonClassesRule", 1, 4);
    }

    @Test
    public void removeObjectReferencefromVariable() throws Exception {
        assertReports("RemoveObjectReferencefromVariableRule", 5, 7);
    }

    @Test
    public void replaceHashTablewithHashMap() throws Exception {
        assertReports("ReplaceHashTablewithHashMapRule", 3, 5);
    }

    @Test
    public void replaceStringsWithIntegerConstants() throws Exception {
        assertReports("ReplaceStringsWithIntegerConstantsRule", 5, 7);
    }

    @Test
    public void reusableComponentsForDBResource() throws Exception {
        assertReports("ReusableComponentsForDBResourceRule", 5, 6);
    }

    @Test
    public void rollbackTransactionBeforeThrowingException() throws Exception {
        assertReports("RollbackTransactionBeforeThrowingExceptionRule", 7, 17);
    }

    /** The java.io import of one file does not make a later bean file without it reported. */
    @Test
    public void sessionBeanJavaIOValidation() throws Exception {
        assertEquals(Arrays.asList(Arrays.asList(1, 7), Collections.<Integer>emptyList()),
                linesPerSource("SessionBeanJavaIOValidationRule", source("SessionBeanJavaIOValidationRule.java"),
                        source("SessionBeanJavaIOValidationRule2.java")));
    }

    /** The java.lang.reflect import of one file does not make a later bean file without it reported. */
    @Test
    public void sessionBeanReflectioValidation() throws Exception {
        assertEquals(Arrays.asList(Arrays.asList(1, 7), Collections.<Integer>emptyList()),
                linesPerSource("SessionBeanReflectioValidationRule", source("SessionBeanReflectioValidationRule.java"),
                        source("SessionBeanReflectioValidationRule2.java")));
    }

    @Test
    public void sessionBeanReturningNull() throws Exception {
        assertReports("SessionBeanReturningNullRule", 5, 10);
    }

    @Test
    public void sessionBeanThreadValidation() throws Exception {
        assertReports("SessionBeanThreadValidationRule", 6, 14);
    }
}
