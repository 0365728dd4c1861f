/*
 * Flags creations of ArrayList, HashSet, LinkedList or StringBuffer that contain no literal,
 * treating a missing literal as a missing capacity. Field declarations are checked declarator by
 * declarator and method bodies expression by expression. Type names are matched by substring, so
 * LinkedHashSet or CopyOnWriteArrayList are flagged too.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTExpression;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTLiteral;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 * This rule checks for the collection object creations to set the capacities.
 */

public class CollectionAndStringBufferInitialcapacitiesRule extends AbstractJavaRule {

	/**
	 * A field's declared type is a sibling of its declarators, so only types inside the
	 * initializer are tested here.
	 */
	@Override
	public Object visit(ASTFieldDeclaration node, Object data) {
		List vdeclarations = new ArrayList<SimpleNode>();
		SimpleNode simpleNode = node;
		vdeclarations = simpleNode.<ASTVariableDeclarator> findChildrenOfType(ASTVariableDeclarator.class);

		for (Iterator declIt = vdeclarations.iterator(); declIt.hasNext();) {
			SimpleNode varDec = (SimpleNode) declIt.next();
			// Any literal anywhere under the declarator skips it, so "new ArrayList(10)" and "new
			// StringBuffer(\"x\")" pass.
			if (!varDec.containsChildOfType(ASTLiteral.class)) {
				// Every class or interface type under the declarator is tested, including generic
				// arguments and types in nested calls.
				for (Iterator typeIt = varDec.findChildrenOfType(ASTClassOrInterfaceType.class).iterator(); typeIt.hasNext();) {
					SimpleNode typeNode = (SimpleNode) typeIt.next();
					if (typeNode.getImage().contains("ArrayList") || typeNode.getImage().contains("HashSet")
						|| typeNode.getImage().contains("LinkedList") || typeNode.getImage().contains("StringBuffer")) {
						this.addViolation(data, typeNode);
					}
				}
			}
		}
		return super.visit(node, data);
	}

	@Override
	public Object visit(ASTMethodDeclaration node, Object data) {
		List expressions = new ArrayList<SimpleNode>();
		SimpleNode simpleNode = node;
		// Expressions are collected at every depth, so an inner expression is also found within
		// its outer one.
		expressions = simpleNode.<ASTExpression> findChildrenOfType(ASTExpression.class);

		for (Iterator exprIt = expressions.iterator(); exprIt.hasNext();) {
			SimpleNode varDec = (SimpleNode) exprIt.next();
			// A literal anywhere in an expression, nested ones included, spares every type in it.
			if (!varDec.containsChildOfType(ASTLiteral.class)) {
				for (Iterator typeIt = varDec.findChildrenOfType(ASTClassOrInterfaceType.class).iterator(); typeIt.hasNext();) {
					SimpleNode typeNode = (SimpleNode) typeIt.next();
					// A type in a nested expression is left to that expression.
					if (typeNode.getFirstParentOfType(ASTExpression.class) == varDec && (typeNode.getImage().contains("ArrayList") || typeNode.getImage().contains("HashSet")
						|| typeNode.getImage().contains("LinkedList") || typeNode.getImage().contains("StringBuffer"))) {
						this.addViolation(data, typeNode);
					}
				}
			}
		}
		// Hands the method back to the default traversal so its child nodes are still visited.
		return super.visit(node, data);
	}
}
