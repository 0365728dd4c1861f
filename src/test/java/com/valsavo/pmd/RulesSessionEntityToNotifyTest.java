/*
 * Checks rules mostly through assertReports on cases resources;
 * useFileNameAsPerthePackageStructures and useServiceLocator run several sources through one rule
 * instance and context. Rules are looked up by their exact names in the ruleset.
 * UseFileNameAsPerthePackageStructures and UseTransientForSessionBeans lack the Rule suffix, so
 * the ruleset must name them that way too.
 */
package com.valsavo.pmd;

import static com.valsavo.pmd.RuleRunner.assertReports;
import static com.valsavo.pmd.RuleRunner.linesPerSource;
import static com.valsavo.pmd.RuleRunner.source;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Rules SessionEntityBean... to UsenotifyAll...; UseArrayListInsteadOfVector is in BuildTest. */
public class RulesSessionEntityToNotifyTest {

    @Test
    public void sessionEntityBeanTryCatchShouldFollowFinally() throws Exception {
        assertReports("SessionEntityBeanTryCatchShouldFollowFinallyRule", 4, 16, 22);
    }

    @Test
    public void setterMethodsLowerCase() throws Exception {
        assertReports("SetterMethodsLowerCaseRule", 2, 4);
    }

    @Test
    public void simplifyStartsWith() throws Exception {
        assertReports("SimplifyStartsWithRule", 3, 5);
    }

    @Test
    public void singleTimeQueryStatement() throws Exception {
        assertReports("SingleTimeQueryStatementRule", 5, 6, 8);
    }

    @Test
    public void sortMapWithoutUsingTreeMap() throws Exception {
        assertReports("SortMapWithoutUsingTreeMapRule", 5, 15);
    }

    @Test
    public void staticFieldInitialization() throws Exception {
        assertReports("StaticFieldInitializationRule", 2, 4);
    }

    @Test
    public void suffixAsControllerForAllControllers() throws Exception {
        assertReports("SuffixAsControllerForAllControllersRule", 1, 7);
    }

    @Test
    public void trimToSize() throws Exception {
        assertReports("TrimToSizeRule", 5, 13);
    }

    @Test
    public void tuningEntityBeans() throws Exception {
        assertReports("TuningEntityBeansRule", 1, 3);
    }

    @Test
    public void unsetEntityContext() throws Exception {
        assertReports("UnsetEntityContextRule", 6, 15);
    }

    @Test
    public void useArrayInsteadArrayListFixedSize() throws Exception {
        assertReports("UseArrayInsteadArrayListFixedSizeRule", 3, 6);
    }

    @Test
    public void useConnectionPooling() throws Exception {
        assertReports("UseConnectionPoolingRule", 5, 16);
    }

    @Test
    public void useCustomConversionMethods() throws Exception {
        assertReports("UseCustomConversionMethodsRule", 2, 3);
    }

    @Test
    public void useDateUtilandNumberFormat() throws Exception {
        assertReports("UseDateUtilandNumberFormatRule", 4, 7);
    }

    /** The last file has no package declaration: the package of the file before it is not used. */
    @Test
    public void useFileNameAsPerthePackageStructures() throws Exception {
        assertEquals(Arrays.asList(Arrays.asList(1), Collections.<Integer>emptyList(), Arrays.asList(1),
                Collections.<Integer>emptyList()),
                linesPerSource("UseFileNameAsPerthePackageStructures", "package com.app.web;\nclass OrderController {}\n",
                        "package com.app.dao;\nclass CustomerDAO {}\n", "package com.app;\nclass StringUtil {}\n",
                        "class OrderDAO {}\n"));
    }

    @Test
    public void usePreparedStmtparameterizedSQL() throws Exception {
        assertReports("UsePreparedStmtparameterizedSQLRule", 6, 8);
    }

    @Test
    public void usePrimitiveDataTypesInsteadObjects() throws Exception {
        assertReports("UsePrimitiveDataTypesInsteadObjectsRule", 2, 4);
    }

    @Test
    public void usePrintInServlet() throws Exception {
        assertReports("UsePrintInServletRule", 4, 8);
    }

    @Test
    public void usePrintMethodInsteadPrintln() throws Exception {
        assertReports("UsePrintMethodInsteadPrintlnRule", 3, 5);
    }

    /** The bean flag of one file does not make a lookup in a later plain class reported. */
    @Test
    public void useServiceLocator() throws Exception {
        assertEquals(Arrays.asList(Arrays.asList(5, 10, 11), Collections.<Integer>emptyList()),
                linesPerSource("UseServiceLocatorRule", source("UseServiceLocatorRule.java"),
                        source("UseServiceLocatorRule2.java")));
    }

    @Test
    public void useTransientForSessionBeans() throws Exception {
        // The rule name has no Rule suffix, so the case file read is
        // cases/UseTransientForSessionBeans.java.
        assertReports("UseTransientForSessionBeans", 4, 6);
    }

    @Test
    public void useTransientKeyasClasslevelVariables() throws Exception {
        assertReports("UseTransientKeyasClasslevelVariablesRule", 4, 6);
    }

    @Test
    public void useValueObjectThanParameters() throws Exception {
        assertReports("UseValueObjectThanParametersRule", 2, 5);
    }

    @Test
    public void usenotifyAllVSnotify() throws Exception {
        assertReports("UsenotifyAllVSnotifyRule", 3, 9);
    }
}
