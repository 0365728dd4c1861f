/*
 * Reports local variables of java.io types whose type name does not contain "Serializable", that
 * receive a new object and whose name never appears in a ".close" name inside a finally block.
 * Local declarations are first split into those initialized with an allocation, which are
 * candidates at once, and the rest. Targets of assignments whose right side allocates are then
 * collected, and a declaration from the rest becomes a candidate when its variable name equals one
 * of them. Finally each candidate whose name is contained in a finally-block name holding ".close"
 * is removed, and every remaining declaration is reported.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTAllocationExpression;
import net.sourceforge.pmd.ast.ASTAssignmentOperator;
import net.sourceforge.pmd.ast.ASTExpression;
import net.sourceforge.pmd.ast.ASTFinallyStatement;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTStatementExpression;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.ASTVariableInitializer;
import net.sourceforge.pmd.ast.SimpleNode;

public class CloseStreamObjInFinallyRule extends AbstractJavaRule {
	@Override
	public Object visit(ASTMethodDeclaration node, Object data) {

		List metdecls = new ArrayList<SimpleNode>();
		List lovardecls = new ArrayList<SimpleNode>();
		// Declarations without an allocating initializer, such as "InputStream in = null;"; they
		// become candidates only if later assigned a new object.
		Set locdeclnames = new HashSet<SimpleNode>();
		// Declarations such as "FileInputStream in = new FileInputStream(f);", which are
		// candidates directly.
		Set initializedDecls = new HashSet<SimpleNode>();
		metdecls = node.<ASTMethodDeclaration> findChildrenOfType(ASTMethodDeclaration.class);
		if (metdecls.size() > 0) {
			for (Iterator methodIt = metdecls.iterator(); methodIt.hasNext();) {
				SimpleNode innerMethod = (SimpleNode) methodIt.next();
				// Local declarations are gathered from the whole visited method on each pass;
				// because both targets are sets, a declaration met again is stored only once.
				lovardecls = node.<ASTLocalVariableDeclaration> findChildrenOfType(ASTLocalVariableDeclaration.class);
				if (lovardecls.size() > 0) {
					for (Iterator localIt = lovardecls.iterator(); localIt.hasNext();) {
						SimpleNode locvdecl = (SimpleNode) localIt.next();
						// A declarator, an initializer and an allocation must all appear below the
						// declaration; "Reader r = null;" lacks the allocation and goes to the
						// else branch.
						if (null != locvdecl && locvdecl.containsChildOfType(ASTVariableDeclarator.class)
							&& locvdecl.containsChildOfType(ASTVariableInitializer.class)
							&& locvdecl.containsChildOfType(ASTAllocationExpression.class)) {
							if (((ASTLocalVariableDeclaration) locvdecl).getTypeNode() != null
								&& ((ASTLocalVariableDeclaration) locvdecl).getTypeNode().getType() != null) {
								// The test is a substring of the canonical name, so
								// java.io.BufferedReader qualifies and java.util.zip.ZipFile does
								// not.
								if (((ASTLocalVariableDeclaration) locvdecl).getTypeNode().getType().getCanonicalName() != null
									&& ((ASTLocalVariableDeclaration) locvdecl).getTypeNode().getType().getCanonicalName()
										.contains("java.io.")) {
									// Any type whose name contains "Serializable" is excluded,
									// including java.io.Serializable itself.
									if (!((ASTLocalVariableDeclaration) locvdecl).getTypeNode().getType()
										.getCanonicalName().contains("java.io.Serializable")
										&& !((ASTLocalVariableDeclaration) locvdecl).getTypeNode().getType()
											.getCanonicalName().contains("Serializable")) {
										initializedDecls.add(locvdecl);
									}
								}
							}
						} else {
							// The same type test as above, applied to declarations without an
							// allocating initializer.
							if (((ASTLocalVariableDeclaration) locvdecl).getTypeNode() != null
								&& ((ASTLocalVariableDeclaration) locvdecl).getTypeNode().getType() != null) {
								if (((ASTLocalVariableDeclaration) locvdecl).getTypeNode().getType().getCanonicalName() != null
									&& ((ASTLocalVariableDeclaration) locvdecl).getTypeNode().getType().getCanonicalName()
										.contains("java.io.")) {
									if (!((ASTLocalVariableDeclaration) locvdecl).getTypeNode().getType()
										.getCanonicalName().contains("java.io.Serializable")
										&& !((ASTLocalVariableDeclaration) locvdecl).getTypeNode().getType()
											.getCanonicalName().contains("Serializable")) {
										locdeclnames.add(locvdecl);
									}
								}
							}
						}
					}
				}
			}
		}

		List stmtexprs = new ArrayList<SimpleNode>();
		List exprnames = new ArrayList<SimpleNode>();
		List stmtnames = new ArrayList<String>();
		List expressions = new ArrayList<SimpleNode>();
		SimpleNode sexpr = null;
		SimpleNode name = null;
		SimpleNode simexpr = null;
		// Statement expressions anywhere in the method, nested blocks included, are searched for
		// allocating assignments.
		stmtexprs = node.<ASTStatementExpression> findChildrenOfType(ASTStatementExpression.class);
		if (stmtexprs.size() > 0) {
			for (Iterator stmtIt = stmtexprs.iterator(); stmtIt.hasNext();) {
				sexpr = (SimpleNode) stmtIt.next();
				expressions = sexpr.findChildrenOfType(ASTExpression.class);
				for (Iterator exprIt = expressions.iterator(); exprIt.hasNext();) {
					SimpleNode expr = (SimpleNode) exprIt.next();
					// The allocation may sit anywhere beneath the expression, not only directly on
					// its right side.
					if (expr.containsChildOfType(ASTAllocationExpression.class)) {
						// only an assignment has a target; a call's arguments are not targets
						if (sexpr != null && sexpr.jjtGetNumChildren() > 1 && sexpr.jjtGetChild(1) instanceof ASTAssignmentOperator) {
							// Child 0 of an assignment statement is its target; for "in = new
							// FileInputStream(f);" its ASTName is "in".
							simexpr = (SimpleNode) sexpr.jjtGetChild(0);
							if (simexpr != null) {
								exprnames = simexpr.findChildrenOfType(ASTName.class);
								if (exprnames.size() > 0) {
									for (Iterator nameIt = exprnames.iterator(); nameIt.hasNext();) {
										name = (SimpleNode) nameIt.next();
										// A name is kept only when it begins on the same line as
										// the allocating expression, so a target written on the
										// line before a wrapped "new" is not collected.
										if (expr.getBeginLine() == name.getBeginLine()) {
											if (name != null && ((ASTName) name).getImage() != null) {
												stmtnames.add(((ASTName) name).getImage());
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if (initializedDecls.size() > 0) {
			// Merging the initialized declarations lets one loop handle both kinds when matching
			// names.
			locdeclnames.addAll(initializedDecls);
		}
		Set streamobjs = new HashSet<SimpleNode>();
		if (locdeclnames != null && locdeclnames.size() > 0) {
			for (Iterator declIt = locdeclnames.iterator(); declIt.hasNext();) {
				SimpleNode locdecstr = (SimpleNode) declIt.next();
				if (locdecstr != null) {
					// Matching is exact and case-sensitive: a declaration of "out" is a candidate
					// only if some allocating assignment targets "out".
					String locstr = ((ASTLocalVariableDeclaration) locdecstr).getVariableName();
					if (stmtnames.size() > 0) {
						for (Iterator stmtNameIt = stmtnames.iterator(); stmtNameIt.hasNext();) {
							String exprstr = (String) stmtNameIt.next();
							if (locstr != null && exprstr != null) {
								if (locstr.equals(exprstr)) {
									streamobjs.add(locdecstr);
								}
							}
						}
					}
				}
			}
		}
		// Initialized declarations stay candidates even when no later assignment targets them.
		streamobjs.addAll(initializedDecls);

		List finallylist = new ArrayList<SimpleNode>();
		List finnames = new ArrayList<SimpleNode>();
		List finclosestreams = new ArrayList<SimpleNode>();
		ASTFinallyStatement finally1 = null;
		SimpleNode nameis = null;
		if (node.containsChildOfType(ASTFinallyStatement.class)) {
			finallylist = node.<ASTFinallyStatement> findChildrenOfType(ASTFinallyStatement.class);
			if (finallylist.size() > 0) {
				for (Iterator finallyIt = finallylist.iterator(); finallyIt.hasNext();) {
					finally1 = (ASTFinallyStatement) finallyIt.next();
					finnames = finally1.findChildrenOfType(ASTName.class);
					if (finnames.size() > 0) {
						for (Iterator finNameIt = finnames.iterator(); finNameIt.hasNext();) {
							nameis = (SimpleNode) finNameIt.next();
							if (nameis != null) {
								// Only names containing ".close", such as "in.close", can close a
								// stream.
								if (((ASTName) nameis).getImage() != null && ((ASTName) nameis).getImage().contains(".close")) {
									if (streamobjs.size() > 0) {
										for (Iterator streamIt = streamobjs.iterator(); streamIt.hasNext();) {

											SimpleNode lodecl = (SimpleNode) streamIt.next();
											String lodeclstr = ((ASTLocalVariableDeclaration) lodecl).getVariableName();
											if (((ASTName) nameis).getImage() != null && lodeclstr != null) {
												// A candidate counts as closed when the close name
												// contains its variable name as a substring:
												// "reader.close" contains "reader".
												if (((ASTName) nameis).getImage().contains(lodeclstr)) {
													finclosestreams.add(lodecl);
												}
											}

										}
									}
								}
							}
						}
					}
				}
			}
		}
		if (streamobjs.size() > 0) {
			// Removing the closed declarations leaves only the unclosed ones to report.
			streamobjs.removeAll(finclosestreams);
		}
		if (streamobjs.size() > 0) {
			for (Iterator violIt = streamobjs.iterator(); violIt.hasNext();) {
				SimpleNode violodecl = (SimpleNode) violIt.next();
				// The violation is placed on the declaration node.
				this.addViolation(data, violodecl);
			}
		}
		return super.visit(node, data);
	}
}
