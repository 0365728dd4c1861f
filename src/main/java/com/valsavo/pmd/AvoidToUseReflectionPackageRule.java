package com.valsavo.pmd;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTImportDeclaration;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 * This is the Java based PMD rule to find if user has use reflection package (java.lang.reflect).
 */
public class AvoidToUseReflectionPackageRule extends AbstractJavaRule {
    /**
     * This method is used to check 'import' declaration
     * using import java.lang.reflect is not allowed.
     * @param node the ASTImportDeclaration is 'import' first declaration
     * @param data the Object
     * @return the Object
     */
    @Override
    public Object visit(final ASTImportDeclaration node, final Object data) {
        // Child 0 is the imported name, whose image is the full dotted path. Examples are
        // "java.lang.reflect.Method", or "java.lang.reflect" for an on-demand import. Static
        // imports from the package match too.
        SimpleNode importName = (SimpleNode) node.jjtGetChild(0);
        String img = importName.getImage();
        if (img.startsWith("java.lang.reflect")) {
            addViolation(data, node);
        }
        return super.visit(node, data);
    }
    /**
     * This method is used to check that a referenced class or interface type
     * is not taken from the Reflection package (java.lang.reflect).
     * @param node the ASTClassOrInterfaceType
     * @param data the Object
     * @return the Object
     */
    @Override
    public Object visit(final ASTClassOrInterfaceType node, final Object data) {
        String img = node.getImage();
        // The image is the type as written. A fully qualified java.lang.reflect.Method is caught,
        // but a plain Method is not; it is reported through its import instead.
        if (img.startsWith("java.lang.reflect")) {
            addViolation(data, node);
        }
        return super.visit(node, data);
    }

}
